/*
 * CursorLoader whose query parts all come from an ILoader, each getter read once in the
 * constructor; the sort argument is passed to getSortOrderSql to pick the order clause.
 */
package com.beldavel.translator.newMedia.loader;

import android.content.Context;

import androidx.loader.content.CursorLoader;

import com.beldavel.translator.newMedia.inter.ILoader;

public class BaseCursorLoader extends CursorLoader {
    public BaseCursorLoader(Context context, ILoader iLoader, int sort){
        super(context);
        setProjection(iLoader.getSelectProjection());
        setUri(iLoader.getQueryUri());
        setSelection(iLoader.getSelections());
        setSelectionArgs(iLoader.getSelectionsArgs());
        setSortOrder(iLoader.getSortOrderSql(sort));
    }
}
