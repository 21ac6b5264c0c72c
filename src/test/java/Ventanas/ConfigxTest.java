/*
 * Opens the Maestros window from Index and checks column creation, state switching and the two
 * rejections. Each check is made against both the window's models and the database.
 */
package Ventanas;

import Clases.Tabla;

import java.util.Arrays;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigxTest extends Prueba {

    static Configx abrirMaestros(Index index) throws Exception {
        enEdt(((JButton) campo(index, "btnConfiguracion"))::doClick);
        return esperarVentana("Configuración de DB (Maestros) - AppConsulta");
    }

    @Test
    void agregaUnaColumnaYCambiaSuEstado() throws Exception {
        Index index = abrirIndex();
        Configx maestros = abrirMaestros(index);
        // The starting data has eight catalog entries and eight real columns.
        assertEquals(8, maestros.catalogo.getRowCount());
        assertEquals(8, maestros.columnas.getRowCount());

        maestros.txtNombre.setText("cargo");
        maestros.comboTipo.setSelectedItem("texto");
        enEdt(maestros.btnAgregar::doClick);
        esperarMensaje("Columna cargo agregada");
        // Every existing record received the texto default when the column was created.
        assertEquals(Arrays.asList(Arrays.asList("sin definir")), consultar("select distinct cargo from CRUCE_BENEFICIO"));
        assertEquals(Arrays.asList(Arrays.asList("cargo", "texto", "activo")),
                consultar("select nombre, tipo, estado from CRUCE_BENEFICIO_TABLAS where id > 8"));
        assertEquals(9, maestros.columnas.getRowCount());
        assertEquals(5, IndexTest.buscar(index, "V20111222").size());

        // Zero-based row 8 is the ninth entry, the column just added.
        enEdt(() -> maestros.tablaCatalogo.setRowSelectionInterval(8, 8));
        enEdt(maestros.btnEstado::doClick);
        assertEquals("inactivo", maestros.catalogo.getValueAt(8, 3));
        // new Tabla() skips loading because cargar already filled the static list, so it sees the
        // new state.
        assertFalse(new Tabla().getColumnasActivas().contains("cargo"));
        index.iniciarDatos();
        // Once inactive, the column no longer appears in the data that Index loads.
        assertFalse(index.dataGeneralExternos.get(0).getAsJsonObject().has("cargo"));

        // A second click flips the column back to activo.
        enEdt(() -> maestros.tablaCatalogo.setRowSelectionInterval(8, 8));
        enEdt(maestros.btnEstado::doClick);
        index.iniciarDatos();
        assertTrue(index.dataGeneralExternos.get(0).getAsJsonObject().has("cargo"));
    }

    @Test
    void rechazaUnNombreNoValidoOUnaColumnaQueYaExiste() throws Exception {
        Configx maestros = abrirMaestros(abrirIndex());
        // This name is rejected by the name pattern before any database change.
        maestros.txtNombre.setText("cargo; drop table CLAVE_ACCESO");
        enEdt(maestros.btnAgregar::doClick);
        // This name passes the pattern but matches an existing column when case is ignored.
        maestros.txtNombre.setText("Cedula");
        enEdt(maestros.btnAgregar::doClick);
        assertEquals(Arrays.asList("Nombre de columna no válido: use letras, números y _", "La columna Cedula ya existe"), mensajes);
        // Neither attempt entered anything in the catalog.
        assertEquals(8, consultar("select id from CRUCE_BENEFICIO_TABLAS").size());
    }
}
