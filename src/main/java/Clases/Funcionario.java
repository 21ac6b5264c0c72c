/*
 * Looks up Contraloría staff by part of a cédula and crosses them with the external benefit
 * records. Each query opens its own connection and binds the text inside % wildcards. On any
 * failure it logs the error, shows a dialog and returns what it had built so far.
 * ListarContraloria yields staff objects; getCoincidenciasContraloriaExterno yields one JSON
 * object per matching record, keyed by column name.
 */
package Clases;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * A member of the Contraloría's staff (FUNCIONARIO_CONTRALORIA), and the queries that cross the
 * staff with the external records of CRUCE_BENEFICIO.
 */
public class Funcionario {

    String cedula;
    String funcionario;

    public Funcionario() {
    }

    public Funcionario(String cedula, String funcionario) {
        this.cedula = cedula;
        this.funcionario = funcionario;
    }

    // Staff whose cédula contains the text
    public ArrayList<Funcionario> ListarContraloria(String cedulax) {
        ArrayList<Funcionario> lista = new ArrayList<>();
        String sql = "select cedula, funcionario from FUNCIONARIO_CONTRALORIA where cedula like ? order by cedula";
        try (Connection con = new ConectarMySql("siace-produccion").getCon();
                PreparedStatement pst = con.prepareStatement(sql)) {
            // The text is wrapped as %text%, so "123" matches "V1234567" and an empty text matches
            // every row. It is bound as a parameter, not pasted into the SQL.
            pst.setString(1, "%" + cedulax + "%");
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                lista.add(new Funcionario(rs.getString("cedula"), rs.getString("funcionario")));
            }
        } catch (Exception e) {
            Logger.getLogger(Funcionario.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        }
        return lista;
    }

    // External records (all columns, null as "") of staff members whose cédula contains the text
    public JsonArray getCoincidenciasContraloriaExterno(String cedulax) {
        JsonArray jsonArray = new JsonArray();
        // The subquery keeps only records whose cédula belongs to a staff member, and the like
        // then narrows them. Ordering by cedula, id keeps each person's records together.
        String sql = "select * from CRUCE_BENEFICIO where cedula in (select cedula from FUNCIONARIO_CONTRALORIA)"
                + " and cedula like ? order by cedula, id";
        try (Connection con = new ConectarMySql("siace-produccion").getCon();
                PreparedStatement pst = con.prepareStatement(sql)) {
            pst.setString(1, "%" + cedulax + "%");
            ResultSet rs = pst.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            while (rs.next()) {
                JsonObject jsonObject = new JsonObject();
                // Column indexes run from 1. Every value is stored as its toString text, so
                // numbers and dates arrive as strings, and a null column becomes "" rather than
                // JSON null.
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    jsonObject.addProperty(rsmd.getColumnName(i), rs.getObject(i) == null ? "" : rs.getObject(i).toString());
                }
                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            Logger.getLogger(Funcionario.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        }
        return jsonArray;
    }
}
