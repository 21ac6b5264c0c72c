/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * a JButton that swaps to its hover colours while the mouse is over it and shows its icon as text.
 */
package RSMaterialComponent;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JToolTip;
import rojeru_san.efectos.ValoresEnum;

public class RSButtonIconShadow extends JButton {

    public enum THEMETOOLTIP {
        LIGHT, DARK
    }

    private Color backgroundHover;
    private Color foregroundHover;
    private Color foregroundText;
    private Color fondo;
    private THEMETOOLTIP temaTooltip;

    public RSButtonIconShadow() {
        setFocusPainted(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                fondo = getBackground();
                if (backgroundHover != null) {
                    setBackground(backgroundHover);
                }
                if (foregroundHover != null) {
                    setForeground(foregroundHover);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (fondo != null) {
                    setBackground(fondo);
                }
                if (foregroundText != null) {
                    setForeground(foregroundText);
                }
            }
        });
    }

    public void setBackgroundHover(Color color) {
        backgroundHover = color;
    }

    public void setForegroundHover(Color color) {
        foregroundHover = color;
    }

    public void setForegroundText(Color color) {
        foregroundText = color;
        setForeground(color);
    }

    /**
     * In this stub setIcons only sets the button's text to the icon's short label, so no icon is
     * drawn, unlike the library's button, which paints the chosen icon.
     */
    public void setIcons(ValoresEnum.ICONS icono) {
        setText(icono.texto);
    }

    public void setThemeTooltip(THEMETOOLTIP tema) {
        temaTooltip = tema;
    }

    @Override
    public JToolTip createToolTip() {
        JToolTip tip = super.createToolTip();
        if (temaTooltip != null) {
            boolean claro = temaTooltip == THEMETOOLTIP.LIGHT;
            tip.setBackground(claro ? Color.WHITE : Color.DARK_GRAY);
            tip.setForeground(claro ? Color.DARK_GRAY : Color.WHITE);
        }
        return tip;
    }
}
