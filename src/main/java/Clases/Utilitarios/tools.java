package Clases.Utilitarios;

/**
 * Text helpers: sentence case ("modo oración") and the checks for letters and digits.
 */
public class tools {

    // First letter upper case, the rest lower case; "" stays ""
    public static String StringToStringOracionMode(String texto) {
        if (texto == null || texto.isEmpty()) {
            return texto;
        }
        return texto.substring(0, 1).toUpperCase() + texto.substring(1).toLowerCase();
    }

    // Each word in sentence case
    public String arrayToStringOracionMode(String texto) {
        String[] palabras = texto.split(" ", -1);
        for (int i = 0; i < palabras.length; i++) {
            palabras[i] = StringToStringOracionMode(palabras[i]);
        }
        return String.join(" ", palabras);
    }

    // Each value in sentence case
    public static String[] arrayToArrayOracionMode(String[] valores) {
        String[] resultado = new String[valores.length];
        for (int i = 0; i < valores.length; i++) {
            resultado[i] = StringToStringOracionMode(valores[i]);
        }
        return resultado;
    }

    // Letters only, accented ones included
    public boolean isText(String texto) {
        return texto.matches("\\p{L}+");
    }

    // Digits only
    public boolean isNumeric(String texto) {
        return texto.matches("\\d+");
    }

    public boolean ComprobarNumeros(String texto) {
        return isNumeric(texto);
    }
}
