/*
 * Stand-in for the Swing component library that no package registry serves (stubs/, see README):
 * only the icon names that the windows use, each drawn as a short text.
 */
package rojeru_san.efectos;

public class ValoresEnum {

    public enum ICONS {
        SEARCH("Buscar"), REFRESH("Actualizar"), INFO("Info"), SAVE("Guardar");

        public final String texto;

        ICONS(String texto) {
            this.texto = texto;
        }
    }
}
