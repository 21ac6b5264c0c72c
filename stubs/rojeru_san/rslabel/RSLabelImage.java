/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * a label that shows its image icon centred.
 */
package rojeru_san.rslabel;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class RSLabelImage extends JLabel {

    public RSLabelImage() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
