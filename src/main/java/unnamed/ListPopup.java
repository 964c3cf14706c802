package unnamed;

import android.widget.ListView;

/**
 * Contract for a popup whose entries appear in a ListView.
 */
public interface ListPopup {
    /**
     * Dismiss the popup window.
     */
    public void dismiss();

    /**
     * Show the popup window.
     */
    public void show();

    /**
     * @return true if the popup is showing, false otherwise.
     */
    public boolean isShowing();

    /**
     * @return the {@link ListView} in the popup window.
     */
    public ListView getListView();
}
