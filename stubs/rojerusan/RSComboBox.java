/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * a combo box with its own background, arrow and arrow-button colours, a white list with its own
 * selection colour, and a list of indexes ("0,2") drawn as disabled.
 */
package rojerusan;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Colours a combo box by installing a new BasicComboBoxUI whose arrow button reads colorBoton and
 * colorArrow, so each colour setter rebuilds the UI. The cell renderer reads colorSeleccion and
 * the disabled indexes at paint time, so those setters need no rebuild.
 */
public class RSComboBox<E> extends JComboBox<E> {

    private Color colorArrow = Color.BLACK;
    private Color colorBoton = Color.WHITE;
    private Color colorSeleccion = new Color(13, 123, 131);
    private final ArrayList<Integer> deshabilitados = new ArrayList<>();

    public RSComboBox() {
        pintar();
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setBackground(isSelected ? colorSeleccion : Color.WHITE);
                setForeground(isSelected ? Color.WHITE : RSComboBox.this.getForeground());
                setEnabled(!deshabilitados.contains(index));
                return this;
            }
        });
    }

    private void pintar() {
        setUI(new BasicComboBoxUI() {
            @Override
            protected JButton createArrowButton() {
                return new BasicArrowButton(SwingConstants.SOUTH, colorBoton, colorBoton, colorArrow, colorBoton);
            }
        });
    }

    public void setColorArrow(Color color) {
        colorArrow = color;
        pintar();
    }

    public void setColorBoton(Color color) {
        colorBoton = color;
        pintar();
    }

    public void setColorFondo(Color color) {
        setBackground(color);
        if (colorBoton.equals(Color.WHITE)) {
            colorBoton = color;
            pintar();
        }
    }

    public void setColorSeleccion(Color color) {
        colorSeleccion = color;
    }

    public void setDisabledIdex(String indices) {
        deshabilitados.clear();
        for (String indice : indices.split(",")) {
            if (!indice.trim().isEmpty()) {
                deshabilitados.add(Integer.parseInt(indice.trim()));
            }
        }
    }
}
