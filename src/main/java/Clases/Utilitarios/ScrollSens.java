package Clases.Utilitarios;

import javax.swing.JScrollPane;

/**
 * Sets how far one step of the mouse wheel or of the scroll bar arrows moves a scroll pane.
 */
public class ScrollSens {

    public ScrollSens(JScrollPane scroll, int paso) {
        scroll.getVerticalScrollBar().setUnitIncrement(paso);
        scroll.getHorizontalScrollBar().setUnitIncrement(paso);
    }
}
