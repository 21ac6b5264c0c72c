/*
 * Drives the key-change window through Index and checks both the stored key and the sequence of
 * dialog messages.
 */
package Ventanas;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CambioClaveTest extends Prueba {

    /**
     * Fills the three fields and clicks Guardar on the event thread, as a user would.
     */
    static void cambiar(CambioClave ventana, String actual, String nueva, String confirmacion) throws Exception {
        ventana.txtActual.setText(actual);
        ventana.txtNueva.setText(nueva);
        ventana.txtConfirmacion.setText(confirmacion);
        enEdt(ventana.btnGuardar::doClick);
    }

    static String clave() throws Exception {
        // Reads the first column of the first row, which is the single stored key.
        return consultar("select clave from CLAVE_ACCESO").get(0).get(0);
    }

    @Test
    void cambiaLaClaveSoloConLaActualYUnaConfirmacionIgual() throws Exception {
        Index index = abrirIndex();
        enEdt(((JButton) campo(index, "btnChangePassword"))::doClick);
        CambioClave ventana = esperarVentana("Modificar Clave de Acceso - AppConsulta");
        // a second click replaces the window instead of opening another
        enEdt(((JButton) campo(index, "btnChangePassword"))::doClick);
        assertEquals(1, Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && f.getTitle().startsWith("Modificar Clave")).count());
        ventana = esperarVentana("Modificar Clave de Acceso - AppConsulta");

        // "Admin" differs from the stored "admin" in case, so no row updates. The next call fails
        // the confirmation check before reaching the database.
        cambiar(ventana, "Admin", "nueva1", "nueva1");
        cambiar(ventana, "admin", "nueva1", "nueva2");
        assertEquals("admin", clave());
        cambiar(ventana, "admin", "nueva1", "nueva1");
        assertEquals("nueva1", clave());
        // After the change, "admin" is no longer the current key, so this call changes nothing.
        cambiar(ventana, "admin", "otra", "otra");
        assertEquals("nueva1", clave());
        // The messages are listed in call order, one per cambiar call.
        assertEquals(Arrays.asList("La clave actual no es correcta", "La nueva clave y su confirmación no coinciden",
                "Clave de acceso modificada", "La clave actual no es correcta"), mensajes);
    }
}
