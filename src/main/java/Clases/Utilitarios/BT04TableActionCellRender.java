/*
 * Renders the action column with one shared panel of small, non-focusable buttons. The same panel
 * is returned for every row; only its background changes with the selection.
 */
package Clases.Utilitarios;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the action column: a "Ver", "Editar" and "Eliminar" button, each only when its flag is set.
 */
public class BT04TableActionCellRender extends DefaultTableCellRenderer {

    final JButton ver = boton("Ver");
    final JButton editar = boton("Editar");
    final JButton eliminar = boton("Eliminar");
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));

    /**
     * Buttons are added in the fixed order Ver, Editar, Eliminar. A button whose flag is false is
     * never added, though its field still exists for listeners.
     */
    public BT04TableActionCellRender(boolean ver, boolean editar, boolean eliminar) {
        if (ver) {
            panel.add(this.ver);
        }
        if (editar) {
            panel.add(this.editar);
        }
        if (eliminar) {
            panel.add(this.eliminar);
        }
    }

    private static JButton boton(String texto) {
        JButton boton = new JButton(texto);
        boton.setMargin(new Insets(0, 2, 0, 2));
        // The button is not focusable, so a click does not pull focus away from the table.
        boton.setFocusable(false);
        return boton;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        panel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return panel;
    }
}
