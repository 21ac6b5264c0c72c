/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * a table with a coloured header, alternating row colours, a line under each row, and its own
 * colours and fonts for the row under the mouse and the selected row.
 */
package rojerusan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Restyles each cell in prepareRenderer in order of priority. Selected rows get the selection
 * colours and fontRowSelect, and the row under the mouse gets backgroundHover with white text.
 * Other rows alternate by parity, so row 0 is white and row 1 is colorSecondary, and every
 * JComponent cell then gets a one-pixel bottom line. A mouse listener tracks the hovered row, sets
 * it to -1 on exit and repaints.
 */
public class RSTableMetro extends JTable {

    private Color backgroundHover = new Color(0, 58, 68);
    private Color colorBorderRows = Color.LIGHT_GRAY;
    private Color colorPrimaryText = Color.BLACK;
    private Color colorSecondary = new Color(240, 240, 240);
    private Color colorSecundaryText = Color.BLACK;
    private Font fontRowHover;
    private Font fontRowSelect;
    private Font fontHead;
    private int filaHover = -1;
    private final DefaultTableCellRenderer cabecera = new DefaultTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (fontHead != null) {
                setFont(fontHead);
            }
            return this;
        }
    };

    public RSTableMetro() {
        setRowHeight(25);
        cabecera.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        cabecera.setOpaque(true);
        cabecera.setForeground(Color.WHITE);
        cabecera.setBackground(new Color(13, 123, 131));
        getTableHeader().setDefaultRenderer(cabecera);
        MouseAdapter raton = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                filaHover = rowAtPoint(e.getPoint());
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                filaHover = -1;
                repaint();
            }
        };
        addMouseListener(raton);
        addMouseMotionListener(raton);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component celda = super.prepareRenderer(renderer, row, column);
        if (isRowSelected(row)) {
            celda.setBackground(getSelectionBackground());
            celda.setForeground(getSelectionForeground());
            celda.setFont(fontRowSelect != null ? fontRowSelect : getFont());
        } else if (row == filaHover) {
            celda.setBackground(backgroundHover);
            celda.setForeground(Color.WHITE);
            celda.setFont(fontRowHover != null ? fontRowHover : getFont());
        } else {
            celda.setBackground(row % 2 == 0 ? Color.WHITE : colorSecondary);
            celda.setForeground(row % 2 == 0 ? colorPrimaryText : colorSecundaryText);
            celda.setFont(getFont());
        }
        if (celda instanceof JComponent) {
            ((JComponent) celda).setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, colorBorderRows));
        }
        return celda;
    }

    public void setBackgoundHead(Color color) {
        cabecera.setBackground(color);
    }

    public void setBackgoundHover(Color color) {
        backgroundHover = color;
    }

    public void setColorBorderRows(Color color) {
        colorBorderRows = color;
    }

    public void setColorPrimaryText(Color color) {
        colorPrimaryText = color;
    }

    public void setColorSecondary(Color color) {
        colorSecondary = color;
    }

    public void setColorSecundaryText(Color color) {
        colorSecundaryText = color;
    }

    public void setFontHead(Font font) {
        fontHead = font;
    }

    public void setFontRowHover(Font font) {
        fontRowHover = font;
    }

    public void setFontRowSelect(Font font) {
        fontRowSelect = font;
    }
}
