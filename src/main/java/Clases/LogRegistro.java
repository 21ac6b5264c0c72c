/*
 * Writes one row to the upload log, pairing the ids that an upload added with the format name.
 */
package Clases;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * The upload log CRUCE_BENEFICIO_LOG: which ids each uploaded file added.
 */
public class LogRegistro {

    public int insertLog(String ids, String nombreFormato) {
        int rsp = 0;
        try (Connection con = new ConectarMySql("siace-produccion").getCon();
                PreparedStatement pst = con.prepareStatement("insert into CRUCE_BENEFICIO_LOG (registros, nombreFormato) values(?,?)")) {
            pst.setString(1, ids);
            pst.setString(2, nombreFormato);
            // rsp stays 0 when anything fails, and the failure is logged and shown in a dialog.
            // Otherwise it holds the count that executeUpdate reports, which is 1 for this single
            // insert.
            rsp = pst.executeUpdate();
        } catch (Exception e) {
            Logger.getLogger(LogRegistro.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        }
        return rsp;
    }
}
