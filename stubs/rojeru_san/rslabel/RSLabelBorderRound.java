/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * a label inside a rounded border in its text colour, with a left padding.
 */
package rojeru_san.rslabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class RSLabelBorderRound extends JLabel {

    private int round = 10;

    public RSLabelBorderRound() {
        setPaddingLeft(10);
    }

    public void setPaddingLeft(int padding) {
        setBorder(BorderFactory.createEmptyBorder(4, padding, 4, 10));
    }

    public void setRound(int round) {
        this.round = round;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getForeground());
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, round, round);
        g2.dispose();
        super.paintComponent(g);
    }
}
