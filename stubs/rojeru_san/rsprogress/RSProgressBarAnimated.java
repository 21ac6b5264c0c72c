/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * an indeterminate progress bar that shows its text, with a coloured border.
 */
package rojeru_san.rsprogress;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.JProgressBar;

public class RSProgressBarAnimated extends JProgressBar {

    public RSProgressBarAnimated() {
        setIndeterminate(true);
        setStringPainted(true);
    }

    public void setColorBorde(Color color) {
        setBorder(BorderFactory.createLineBorder(color, 2));
    }
}
