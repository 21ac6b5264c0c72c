package Clases;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a connection to the database named in conexion.properties (keys name.url, name.usuario,
 * name.clave). getCon returns null when the connection fails; the callers' own catch reports it.
 */
public class ConectarMySql {

    private final String nombre;

    public ConectarMySql(String nombre) {
        this.nombre = nombre;
    }

    public Connection getCon() {
        Properties conexion = new Properties();
        try (InputStream input = ConectarMySql.class.getResourceAsStream("/conexion.properties")) {
            conexion.load(input);
            return DriverManager.getConnection(conexion.getProperty(nombre + ".url"),
                    conexion.getProperty(nombre + ".usuario"), conexion.getProperty(nombre + ".clave"));
        } catch (IOException | SQLException e) {
            Logger.getLogger(ConectarMySql.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }
}
