-- English-Hindi dictionary shipped with the app. Database.onCreate runs it one statement at a time:
-- a statement ends with the line that ends in a semicolon.
-- Meanings are JSON arrays, one object per meaning group: t = part of speech, m = meaning,
-- s = synonyms, a = antonyms.

CREATE TABLE words (id INTEGER PRIMARY KEY, eng_word TEXT NOT NULL, hin_word TEXT, eng_meaning TEXT, hin_meaning TEXT, favourite INTEGER DEFAULT 0);

CREATE TABLE favourites (id INTEGER PRIMARY KEY, favourite INTEGER, eng_word TEXT, hin_word TEXT);

CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, word_id INTEGER, eng_word TEXT, hin_word TEXT);

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (1, 'book', 'किताब',
'[{"t":"noun","m":"a written or printed work of pages bound together between covers","s":"volume, publication, title","a":"-"},{"t":"verb","m":"to reserve a seat, room or ticket in advance","s":"reserve, order, engage","a":"cancel"}]',
'[{"t":"संज्ञा","m":"जिल्द में बंधे छपे या लिखे हुए पन्नों का संग्रह","s":"पुस्तक, ग्रंथ, पोथी","a":"-"},{"t":"क्रिया","m":"पहले से सीट, कमरा या टिकट आरक्षित करना","s":"आरक्षित करना, बुक करना","a":"रद्द करना"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (2, 'water', 'पानी',
'[{"t":"noun","m":"the clear liquid without colour or taste that falls as rain and forms seas, lakes and rivers","s":"aqua, liquid","a":"-"},{"t":"verb","m":"to pour water on plants or the ground","s":"irrigate, sprinkle, wet","a":"dry"},{"t":"verb","m":"(of the eyes or mouth) to fill with liquid","s":"moisten, tear up","a":"-"}]',
'[{"t":"संज्ञा","m":"रंगहीन और स्वादहीन द्रव जो वर्षा के रूप में गिरता है और नदियाँ व समुद्र बनाता है","s":"जल, नीर, अंबु","a":"-"},{"t":"क्रिया","m":"पौधों या ज़मीन पर पानी डालना","s":"सींचना, भिगोना","a":"सुखाना"},{"t":"क्रिया","m":"आँखों या मुँह में पानी भर आना","s":"गीला होना","a":"-"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (3, 'good', 'अच्छा',
'[{"t":"adjective","m":"having the right or desired qualities","s":"fine, excellent, worthy","a":"bad"},{"t":"adjective","m":"morally right","s":"virtuous, honest, kind","a":"evil"},{"t":"adjective","m":"skilled at doing something","s":"able, capable, skilful","a":"poor"},{"t":"noun","m":"that which is morally right or brings benefit","s":"benefit, welfare, virtue","a":"harm"}]',
'[{"t":"विशेषण","m":"जिसमें सही या चाहे गए गुण हों","s":"बढ़िया, उत्तम, श्रेष्ठ","a":"बुरा"},{"t":"विशेषण","m":"नैतिक रूप से सही","s":"नेक, भला, सज्जन","a":"दुष्ट"},{"t":"विशेषण","m":"किसी काम में कुशल","s":"निपुण, योग्य, दक्ष","a":"अकुशल"},{"t":"संज्ञा","m":"जो नैतिक रूप से सही हो या लाभ दे","s":"भलाई, हित, कल्याण","a":"हानि"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (4, 'run', 'दौड़ना',
'[{"t":"verb","m":"to move fast on foot","s":"sprint, race, dash","a":"walk"},{"t":"verb","m":"to manage or be in charge of","s":"manage, operate, direct","a":"-"},{"t":"noun","m":"an act of running","s":"sprint, jog, race","a":"walk"}]',
'[{"t":"क्रिया","m":"पैरों से तेज़ी से चलना","s":"भागना, दौड़ लगाना","a":"चलना"},{"t":"क्रिया","m":"किसी काम का प्रबंध या संचालन करना","s":"चलाना, संचालित करना","a":"-"},{"t":"संज्ञा","m":"दौड़ने की क्रिया","s":"दौड़, भाग","a":"-"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (5, 'runner', 'धावक',
'[{"t":"noun","m":"a person who runs, especially in a race","s":"sprinter, racer, athlete","a":"-"}]',
'[{"t":"संज्ञा","m":"दौड़ने वाला व्यक्ति, विशेषकर दौड़ प्रतियोगिता में","s":"दौड़ने वाला, खिलाड़ी","a":"-"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (6, 'house', 'घर',
'[{"t":"noun","m":"a building for people to live in","s":"home, dwelling, residence","a":"-"},{"t":"verb","m":"to provide with a place to live or to be kept","s":"accommodate, lodge, shelter","a":"evict"}]',
'[{"t":"संज्ञा","m":"रहने के लिए बना भवन","s":"मकान, गृह, निवास","a":"-"},{"t":"क्रिया","m":"रहने या रखने की जगह देना","s":"ठहराना, बसाना, आश्रय देना","a":"निकालना"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (7, 'household', 'गृहस्थी',
'[{"t":"noun","m":"a house and the people living in it, taken as a unit","s":"family, home, family circle","a":"-"},{"t":"adjective","m":"of or used in the home","s":"domestic, family, home","a":"public"}]',
'[{"t":"संज्ञा","m":"एक घर और उसमें साथ रहने वाले लोग","s":"परिवार, कुटुंब, घराना","a":"-"},{"t":"विशेषण","m":"घर से जुड़ा या घर में काम आने वाला","s":"घरेलू, पारिवारिक","a":"सार्वजनिक"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (8, 'light', 'प्रकाश',
'[{"t":"noun","m":"the natural energy that makes things visible","s":"brightness, glow, illumination","a":"darkness"},{"t":"adjective","m":"having little weight","s":"lightweight, slight, weightless","a":"heavy"},{"t":"adjective","m":"pale in colour","s":"pale, pastel, fair","a":"dark"},{"t":"verb","m":"to make something start burning","s":"ignite, kindle, switch on","a":"extinguish"}]',
'[{"t":"संज्ञा","m":"वह प्राकृतिक ऊर्जा जिससे चीज़ें दिखाई देती हैं","s":"रोशनी, उजाला, चमक","a":"अँधेरा"},{"t":"विशेषण","m":"जिसका वज़न कम हो","s":"हल्का, भारहीन","a":"भारी"},{"t":"विशेषण","m":"रंग में फीका","s":"हल्का, फीका","a":"गहरा"},{"t":"क्रिया","m":"किसी चीज़ को जलाना","s":"जलाना, सुलगाना","a":"बुझाना"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (9, 'happy', 'प्रसन्न',
'[{"t":"adjective","m":"feeling or showing pleasure","s":"cheerful, glad, joyful","a":"sad"},{"t":"adjective","m":"willing to do something","s":"glad, pleased, ready","a":"unwilling"}]',
'[{"t":"विशेषण","m":"आनंद या खुशी महसूस करने वाला","s":"खुश, आनंदित, हर्षित","a":"दुखी"},{"t":"विशेषण","m":"कुछ करने को राज़ी","s":"तैयार, इच्छुक","a":"अनिच्छुक"}]');

INSERT INTO words (id, eng_word, hin_word, eng_meaning, hin_meaning) VALUES (10, 'friend', 'मित्र',
'[{"t":"noun","m":"a person you know well and like","s":"companion, comrade, pal","a":"enemy"}]',
'[{"t":"संज्ञा","m":"वह व्यक्ति जिसे आप अच्छी तरह जानते और पसंद करते हैं","s":"दोस्त, सखा, साथी","a":"शत्रु"}]');
