/*
 * Holds a row's type, position and context; TransactionRowBuilder attaches it to a view as that
 * view's tag.
 */
package app.cybedex;

import android.content.Context;

public class ItemTag {
    public int type;
    public int position;
    public Context context;
}
