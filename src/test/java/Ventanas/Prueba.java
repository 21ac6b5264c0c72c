/*
 * Before each test, resets the database to the rows in DATOS and reloads the table list through
 * Tabla, and after each test disposes every window. A daemon thread checks the open dialogs on the
 * EDT every 100 ms throughout. Tests reach private fields with campo, run clicks on the EDT with
 * enEdt, and wait on asynchronous results with esperarMensaje and esperarVentana, each of which
 * polls up to 200 times at 100 ms intervals. The static mensajes and archivo are shared by every
 * test class, which is why cargarDatos resets them before each test.
 */
package Ventanas;

import Clases.ConectarMySql;
import Clases.Tabla;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Base of the tests: loads known data into the database that db/setup.sh made, and plays the user
 * at the program's dialogs (records each message and answers OK; picks archivo in a file chooser).
 */
abstract class Prueba {

    /**
     * Messages are added on the EDT while test threads iterate the list, and the copy-on-write
     * list lets both happen without a ConcurrentModificationException.
     */
    static final List<String> mensajes = new CopyOnWriteArrayList<>();
    /**
     * The field is set on the test thread and read on the EDT, hence volatile; while it is null,
     * file choosers are left open.
     */
    static volatile File archivo;

    static {
        Thread usuario = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    // The check runs through invokeAndWait so components are read on the EDT, and
                    // it still runs while a modal dialog is open, because a modal dialog keeps
                    // dispatching events.
                    SwingUtilities.invokeAndWait(Prueba::responder);
                } catch (Exception e) {
                    // the next round tries again
                }
            }
        });
        // As a daemon, this thread does not keep the JVM alive after the last test.
        usuario.setDaemon(true);
        usuario.start();
    }

    /**
     * The statements run in order. TRUNCATE restarts the CRUCE_BENEFICIO ids, so the 6 inserted
     * rows take ids 1 to 6 and the next upload starts at id 7, which SubirExcelTest asserts.
     */
    static final String[] DATOS = {
        "TRUNCATE TABLE CRUCE_BENEFICIO", "DELETE FROM FUNCIONARIO_CONTRALORIA", "DELETE FROM ENTIDAD_PUBLICA",
        "DELETE FROM CRUCE_BENEFICIO_LOG", "ALTER TABLE CRUCE_BENEFICIO DROP COLUMN IF EXISTS cargo",
        "DELETE FROM CRUCE_BENEFICIO_TABLAS WHERE id > 8", "UPDATE CRUCE_BENEFICIO_TABLAS SET estado = 'activo'",
        "UPDATE CLAVE_ACCESO SET clave = 'admin'",
        "INSERT INTO FUNCIONARIO_CONTRALORIA (cedula, funcionario) VALUES ('V12345678','MARIA PEREZ'),"
        + "('V20111222','JOSE LUIS GARCIA'),('V30999888','ANA TORRES')",
        "INSERT INTO ENTIDAD_PUBLICA (rif, nombre) VALUES ('J-12345678-9','MINISTERIO DE SALUD'),('J-00011122-2','ALCALDIA DE CARACAS')",
        "INSERT INTO CRUCE_BENEFICIO (cedula, funcionario, rif, procedencia, condicion, nombreFormato) VALUES "
        + "('V12345678','MARIA PEREZ','J123456789','MINISTERIO DE SALUD','ACTIVO','carga1.xls'),"
        + "('V20111222','JOSE LUIS GARCIA','J000111222','ALCALDIA DE CARACAS','JUBILADO','carga1.xls'),"
        + "('V20111222','JOSE LUIS GARCIA','J000333444','GOBERNACION DE MIRANDA','ACTIVO','carga1.xls'),"
        + "('V15555666','CARLOS MARIANA RUIZ','J123456789','MINISTERIO DE SALUD','ACTIVO','carga1.xls'),"
        + "('V15555666','CARLOS MARIANA RUIZ','J000333444','GOBERNACION DE MIRANDA','CONTRATADO','carga1.xls'),"
        + "('V17777888','PEDRO SOLO','J000111222','ALCALDIA DE CARACAS','ACTIVO','carga1.xls')"
    };

    @BeforeEach
    void cargarDatos() throws Exception {
        ejecutar(DATOS);
        new Tabla().getTablas();
        mensajes.clear();
        archivo = null;
    }

    @AfterEach
    void cerrarVentanas() throws Exception {
        // Windows left open would be found by title in later tests, so every window is disposed on
        // the EDT after each test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static void ejecutar(String... sentencias) throws Exception {
        // Each call opens and closes its own connection; the statements run in order on one
        // Statement, and the first one that fails throws and skips the rest.
        try (Connection con = new ConectarMySql("siace-produccion").getCon(); Statement st = con.createStatement()) {
            for (String sql : sentencias) {
                st.execute(sql);
            }
        }
    }

    // The rows of a query, each as its columns' text
    static List<List<String>> consultar(String sql) throws Exception {
        List<List<String>> filas = new ArrayList<>();
        try (Connection con = new ConectarMySql("siace-produccion").getCon(); Statement st = con.createStatement();
                ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                List<String> fila = new ArrayList<>();
                // JDBC column indexes start at 1, and each value is read as text, so a SQL NULL
                // gives a null entry.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    fila.add(rs.getString(i));
                }
                filas.add(fila);
            }
        }
        return filas;
    }

    private static void responder() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane dialogo = componente((Container) w, JOptionPane.class);
                if (dialogo != null) {
                    mensajes.add(String.valueOf(dialogo.getMessage()));
                    // Setting the pane's value closes the dialog it was shown in; OK_OPTION equals
                    // YES_OPTION, so confirmation dialogs read this answer as yes.
                    dialogo.setValue(JOptionPane.OK_OPTION);
                }
                JFileChooser selector = componente((Container) w, JFileChooser.class);
                if (selector != null && archivo != null) {
                    selector.setSelectedFile(archivo);
                    // Approving closes the chooser as if the user had picked archivo.
                    selector.approveSelection();
                }
            }
        }
    }

    /**
     * Searches depth first and returns the first match in component order, or null when none is
     * found; the container itself is not tested.
     */
    static <T> T componente(Container c, Class<T> tipo) {
        for (Component hijo : c.getComponents()) {
            if (tipo.isInstance(hijo)) {
                return tipo.cast(hijo);
            }
            if (hijo instanceof Container) {
                T encontrado = componente((Container) hijo, tipo);
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }

    static String esperarMensaje(String texto) throws InterruptedException {
        // The wait lasts about 20 s and returns the first recorded message containing the text, so
        // a matching message from earlier in the same test also satisfies it.
        for (int i = 0; i < 200; i++) {
            for (String mensaje : mensajes) {
                if (mensaje.contains(texto)) {
                    return mensaje;
                }
            }
            Thread.sleep(100);
        }
        // fail throws, so the return only satisfies the method's type.
        return fail("No se mostró el mensaje \"" + texto + "\"; se mostraron " + mensajes);
    }

    static <T extends Frame> T esperarVentana(String titulo) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && titulo.equals(f.getTitle())) {
                    // The cast is unchecked, so a frame of another type fails with a
                    // ClassCastException where the caller assigns it.
                    return (T) f;
                }
            }
            Thread.sleep(100);
        }
        return fail("No se abrió la ventana " + titulo);
    }

    // Starts the program as its start command does
    static Index abrirIndex() throws InterruptedException {
        Index.main(new String[0]);
        return esperarVentana("Consulta de Datos");
    }

    static <T> T campo(Object objeto, String nombre) throws Exception {
        // getDeclaredField only sees fields declared by the object's own class; a field inherited
        // from a superclass throws NoSuchFieldException.
        Field campo = objeto.getClass().getDeclaredField(nombre);
        campo.setAccessible(true);
        return (T) campo.get(objeto);
    }

    static void enEdt(Runnable accion) throws Exception {
        SwingUtilities.invokeAndWait(accion);
    }
}
