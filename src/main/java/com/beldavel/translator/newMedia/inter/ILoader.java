/*
 * Supplies the URI, projection, selection, selection arguments and sort order that
 * BaseCursorLoader copies into its query.
 */
package com.beldavel.translator.newMedia.inter;

import android.net.Uri;

public interface ILoader {
     Uri getQueryUri();
     String[] getSelectProjection();
     String getSelections();
     String[] getSelectionsArgs();
     String getSortOrderSql(int sort);
}
