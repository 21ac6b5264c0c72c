/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * a text field with a coloured border that paints its placeholder while it is empty.
 */
package rojeru_san.rsfield;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class RSTextFullRound extends JTextField {

    private String placeholder = "";
    private Color phColor = Color.GRAY;

    public RSTextFullRound() {
        setColumns(20);
        setBorderColor(Color.GRAY);
    }

    public void setBorderColor(Color color) {
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(color, 2),
                BorderFactory.createEmptyBorder(4, 10, 4, 10)));
    }

    public void setPhColor(Color color) {
        phColor = color;
        repaint();
    }

    public void setPlaceholder(String texto) {
        placeholder = texto;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getText().isEmpty()) {
            Insets borde = getInsets();
            g.setColor(phColor);
            g.setFont(getFont());
            g.drawString(placeholder, borde.left, borde.top + g.getFontMetrics().getAscent());
        }
    }
}
