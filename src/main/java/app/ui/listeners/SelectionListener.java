/*
 * Callback that receives the position of the item the user selected.
 */
package app.ui.listeners;

public interface SelectionListener {
    void onSelect(int position);
}
