/*
 * Callback through which a swipe reports the index of the home page it selected.
 */
package unnamed;

/** Told by HSLayout which home page a swipe has turned to. */
public interface OnTabSelectedListener {

    void onTabSelected(int tabIndex);
}
