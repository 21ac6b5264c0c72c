/*
 * Loads every public entity, with its rif and name, from the production database into a list of
 * plain value objects that are read through two getters.
 */
package Clases;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * A public entity (ENTIDAD_PUBLICA) by its rif; the upload preview names a record's procedencia
 * after it.
 */
public class EntidadPublica {

    String rif;
    String nombreEntidad;

    public EntidadPublica() {
    }

    public EntidadPublica(String rif, String nombreEntidad) {
        this.rif = rif;
        this.nombreEntidad = nombreEntidad;
    }

    /**
     * Rows come in the order the database returns them, since the query has no order by.
     */
    public ArrayList<EntidadPublica> getEntidades() {
        ArrayList<EntidadPublica> lista = new ArrayList<>();
        // Any failure to connect, prepare or read is logged and shown in a dialog. The method
        // still returns the list, holding the rows read before the failure, or none.
        try (Connection con = new ConectarMySql("siace-produccion").getCon();
                PreparedStatement pst = con.prepareStatement("select rif, nombre from ENTIDAD_PUBLICA")) {
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                lista.add(new EntidadPublica(rs.getString("rif"), rs.getString("nombre")));
            }
        } catch (Exception e) {
            Logger.getLogger(EntidadPublica.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        }
        return lista;
    }

    public String getRif() {
        return rif;
    }

    public String getNombreEntidad() {
        return nombreEntidad;
    }
}
