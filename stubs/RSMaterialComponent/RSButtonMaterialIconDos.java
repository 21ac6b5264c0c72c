/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * the same hover button, with the icon colour on hover kept as the text colour on hover.
 */
package RSMaterialComponent;

import java.awt.Color;

public class RSButtonMaterialIconDos extends RSButtonIconShadow {

    public RSButtonMaterialIconDos() {
        setForegroundText(Color.WHITE);
    }

    public void setForegroundIconHover(Color color) {
        setForegroundHover(color);
    }

    @Override
    public void setIcons(rojeru_san.efectos.ValoresEnum.ICONS icono) {
        // a caption set before the icon stays
        setText(getText().isEmpty() ? icono.texto : getText());
    }
}
