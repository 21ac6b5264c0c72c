/*
 * Editor for the action column that reuses a renderer's panel and buttons. The edited cell looks
 * like the drawn ones, and its clicks reach the handler.
 */
package Clases.Utilitarios;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Edits the action column: a click on one of its buttons ends the edit and hands the edited row
 * to the event.
 */
public class BT03TableActionCellEditor extends DefaultCellEditor {

    private final BT04TableActionCellRender botones;
    private int fila;

    public BT03TableActionCellEditor(BT05TableActionEvent event, boolean ver, boolean editar, boolean eliminar) {
        super(new JCheckBox());
        botones = new BT04TableActionCellRender(ver, editar, eliminar);
        botones.ver.addActionListener(e -> {
            // Editing is stopped before the handler runs, so the table drops the editor first and
            // the handler may change or remove the row.
            fireEditingStopped();
            event.onView(fila);
        });
        botones.editar.addActionListener(e -> {
            fireEditingStopped();
            event.onEdit(fila);
        });
        botones.eliminar.addActionListener(e -> {
            fireEditingStopped();
            event.onDelete(fila);
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The row is recorded each time editing starts, and the button listeners read it later.
        fila = row;
        return botones.getTableCellRendererComponent(table, value, true, true, row, column);
    }
}
