/*
 * Reads, imports and maintains the records of the CRUCE_BENEFICIO MySQL table and its column
 * catalogue, CRUCE_BENEFICIO_TABLAS. Queries turn each result row into a JsonObject of column name
 * to string, with nulls mapped to empty strings. The import path has three steps: readExcel turns
 * the first sheet of an XLS file into JSON rows, filling gaps with getDefaultValue.
 * ingresarUsuario then validates and inserts those rows, records the range of generated ids
 * through LogRegistro and shows the rows that were added. Every method opens its own connection
 * but stores its statement and result set in the shared pst and rs fields, which cerrar closes
 * afterwards.
 */
package Clases;

import Clases.Utilitarios.tools;

import Ventanas.VerAgregados;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class FuncionarioExterno {
    /**
     * Holds the last SQL text built by the methods that assign the field; some methods use a local
     * sql variable that hides it instead.
     */
    String sql;
    /**
     * Shared by every query method and closed by cerrar, so overlapping calls on one instance
     * would replace each other's statement.
     */
    PreparedStatement pst;
    ResultSet rs;
    /**
     * idTabla, nameTabla, estadoTabla and tipoTabla describe one catalogue row; editarTabla reads
     * the first three of them as its parameters.
     */
    int idTabla;
    String nameTabla;
    String estadoTabla;
    String tipoTabla;

    public FuncionarioExterno() {
    }

    /**
     * Fills the catalogue fields so that editarTabla can be called directly afterwards.
     */
    public FuncionarioExterno(int idTabla, String nameTabla, String tipoTabla, String estadoTabla) {
        this.idTabla = idTabla;
        this.nameTabla = nameTabla;
        this.tipoTabla = tipoTabla;
        this.estadoTabla = estadoTabla;
    }

    @SuppressWarnings("ConvertToTryWithResources")
    public JsonArray getFuncionarios(String cedulax) {
        JsonArray jsonArray = new JsonArray();
        String columnasActivas = new Tabla().getColumnasActivas();
        // The column list may end in a comma, which would make the select list invalid SQL, so one
        // trailing comma is removed, for example "cedula,rif," becomes "cedula,rif".
        boolean tieneComa = columnasActivas.endsWith(",");
        // Si la cadena termina con ",", se elimina usando substring
        if (tieneComa) {
            columnasActivas = columnasActivas.substring(0, columnasActivas.length() - 1);
        }
        sql = "select " + columnasActivas + " from CRUCE_BENEFICIO where lower(cedula) like  lower(?) order by id desc";
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            pst = con.prepareStatement(sql);
            // Wrapping cedulax in % makes this a substring match: "123" matches the cedula
            // "v-1234567". An empty cedulax matches every row with a non-null cedula.
            pst.setString(1, "%" + cedulax + "%");
            rs = pst.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            JsonObject jsonObject = new JsonObject();

            while (rs.next()) {
                jsonObject = new JsonObject();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    String columnName = rsmd.getColumnName(i);
                    // SQL NULL becomes the empty string so every property holds a string.
                    Object columnValue = rs.getObject(i) == null ? "" : rs.getObject(i);
                    String valueString = columnValue.toString() != null ? columnValue.toString() : "";
                    jsonObject.addProperty(columnName, valueString);

                }
                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            Logger.getLogger(Funcionario.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return jsonArray;
    }

    @SuppressWarnings("ConvertToTryWithResources")
    public JsonArray getCoincidencias() {
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        ArrayList<String> cedulas = getRegistrosRepetidos();
        // With no repeated cedulas the method returns early, because an IN clause with no
        // placeholders would be invalid SQL.
        if (cedulas.isEmpty()) {
            return jsonArray;
        }
        String sql = "SELECT * FROM CRUCE_BENEFICIO WHERE cedula IN (";
        // One placeholder is added per cedula and the trailing comma is cut off, so three cedulas
        // give "IN (?,?,?)".
        for (String cedula : cedulas) {
            sql += "?,";
        }
        sql = sql.substring(0, sql.length() - 1);
        sql += ") order by cedula asc";
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            pst = con.prepareCall(sql);
            // JDBC parameters are 1-based, so list index p binds to placeholder p + 1.
            for (int p = 0; p < cedulas.size(); p++) {
                pst.setString(p + 1, cedulas.get(p));
            }
            rs = pst.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            while (rs.next()) {
                jsonObject = new JsonObject();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    String columnName = rsmd.getColumnName(i);
                    Object columnValue = rs.getObject(i);
                    jsonObject.addProperty(columnName, columnValue == null ? "" : columnValue.toString());

                }
                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return jsonArray;
    }

    /**
     * Loads all rows of the column catalogue, mapping id, nombre, tipo and estado into Tabla
     * objects. On failure it returns whatever was read before the error.
     */
    public ArrayList<Tabla> getTablas() {
        ArrayList<Tabla> lista = new ArrayList<>();
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            sql = "select * from CRUCE_BENEFICIO_TABLAS";
            pst = con.prepareStatement(sql);
            rs = pst.executeQuery();
            while (rs.next()) {
                lista.add(new Tabla(
                        rs.getInt("id"), rs.getString("nombre"),
                        rs.getString("tipo"), rs.getString("estado")
                ));
            }
        } catch (Exception e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return lista;
    }

    /**
     * Inserts a catalogue row with only nombre and tipo; estado and id are left to the table.
     * Returns the affected-row count, or 0 after an error.
     */
    public int addTabla(String nombre, String tipo) {
        int rsp = 0;
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            sql = "insert into CRUCE_BENEFICIO_TABLAS (nombre,tipo) values(?,?)";
            pst = con.prepareStatement(sql);
            pst.setString(1, nombre);
            pst.setString(2, tipo);
            rsp = pst.executeUpdate();
        } catch (Exception e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return rsp;
    }

    /**
     * Groups the records by cedula and keeps those counted more than once, with the most repeated
     * first. It returns only the cedula values.
     */
    public ArrayList<String> getRegistrosRepetidos() {
        ArrayList<String> cedulas = new ArrayList<>();
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            sql = "SELECT  * FROM   (SELECT cedula,COUNT(*) AS `row_number` FROM CRUCE_BENEFICIO GROUP BY cedula) AS subquery WHERE  `row_number` > 1\torder by `row_number` desc";
            pst = con.prepareStatement(sql);
            rs = pst.executeQuery();
            while (rs.next()) {
                cedulas.add(rs.getString("cedula"));
            }
        } catch (Exception e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return cedulas;
    }

    /**
     * Writes nameTabla and estadoTabla to the catalogue row whose id is idTabla, so those fields
     * must be set first through the constructor or the setters. Returns the number of rows
     * updated.
     */
    public int editarTabla() {
        int rsp = 0;
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            sql = "update CRUCE_BENEFICIO_TABLAS set nombre=?, estado=? where id=?";
            pst = con.prepareStatement(sql);
            pst.setString(1, nameTabla);
            pst.setString(2, estadoTabla);
            pst.setInt(3, idTabla);
            rsp = pst.executeUpdate();
        } catch (Exception e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return rsp;
    }

    /**
     * Lists the name and SQL type name of every CRUCE_BENEFICIO column. LIMIT 1 keeps the query
     * cheap, since only the result-set metadata is used and not the row itself.
     */
    public JsonArray getColumnasCruce_Beneficio() {
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        String sql = "select * from CRUCE_BENEFICIO where 1=1 limit 1";
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            pst = con.prepareCall(sql);
            rs = pst.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            // Metadata columns are 1-based, hence i + 1 for each 0-based loop index.
            for (int i = 0; i < rsmd.getColumnCount(); i++) {
                jsonObject = new JsonObject();
                jsonObject.addProperty("nombreColumna", rsmd.getColumnName(i + 1));
                jsonObject.addProperty("tipoDato", rsmd.getColumnTypeName(i + 1));
                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return jsonArray;
    }

    /**
     * Runs one ALTER TABLE per map entry, treating the key as the column name and the value as its
     * type definition, for example key "sueldo" with value "int". The entries follow HashMap
     * iteration order.
     */
    public int AgregarColumnaDB(HashMap campos) {
        int rsp = 0;
        try (Connection con = new ConectarMySql("siace-produccion").getCon()) {
            String base = " alter table CRUCE_BENEFICIO add ";
            Iterator it = campos.entrySet().iterator();
            String query = "";
            while (it.hasNext()) {
                Map.Entry ent = (Map.Entry) it.next();
                String agregado = ent.getKey() + " " + ent.getValue();
                query = base + agregado;
                pst = con.prepareStatement(query);
                // rsp is overwritten on each pass, so the return value reflects only the last
                // statement. An exception ends the loop and leaves the remaining entries
                // unapplied.
                rsp = pst.executeUpdate();
            }
        } catch (Exception e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            cerrar();
        }
        return rsp;
    }
//Lectura de excel XLS de tipo 97-2003

    public JsonArray readExcel(String archivo) {
        JsonArray jsonArray = new JsonArray();
        FileInputStream input = null;
        try {
            input = new FileInputStream(archivo);
            POIFSFileSystem fs = new POIFSFileSystem(input);
            HSSFWorkbook wb = new HSSFWorkbook(fs);
            HSSFSheet sheet = wb.getSheetAt(0);
            HSSFRow headerRow = sheet.getRow(0);
            // getLastCellNum is one past the last cell index, so headers in cells 0 to 4 give 5
            // columns.
            int columnCount = headerRow == null ? 0 : headerRow.getLastCellNum(); // hoja vacía: sin columnas

            for (int i = 1; i <= sheet.getLastRowNum(); i++) { // Empiezo desde 1 para omitir la fila de encabezado
                HSSFRow row = sheet.getRow(i);
                if (row == null) { // Una fila en blanco se omite
                    continue;
                }
                JsonObject jsonObject = new JsonObject();

                for (int j = 0; j < columnCount; j++) {
                    if (headerRow.getCell(j) == null) { // Una columna sin encabezado se omite
                        continue;
                    }
                    // Switching the header cell to string type lets numeric headers be read with
                    // getStringCellValue.
                    headerRow.getCell(j).setCellType(Cell.CELL_TYPE_STRING);
                    HSSFCell headerCell = headerRow.getCell(j);
                    String columnName = headerCell.getStringCellValue();
                    // Una celda vacía se lee en blanco y toma el valor por defecto de su tipo
                    HSSFCell cell = row.getCell(j, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                    // An empty cell is replaced by the "sin definir" marker, which the check below
                    // then swaps for the column's default.
                    String cellValue = cell.getStringCellValue() != null && cell.getStringCellValue().length() >= 1 ? cell.getStringCellValue() : "sin definir";

                    // Datos no validos, se establece uno por defecto
                    if (cellValue == null && cellValue.length() <= 0 && cellValue.equalsIgnoreCase("sin definir")) {
                        jsonObject.addProperty(columnName, getDefaultValue(columnName));
                        continue;
                    }

                    // Values containing "no posee" or "sin definir" are also replaced by the
                    // default. For example, an empty cell under a column whose catalogue tipo is
                    // not "texto" or "fecha" becomes "0".
                    jsonObject.addProperty(columnName, cellValue.length() >= 1 && !cellValue.contains("no posee") && !cellValue.contains("sin definir") && !cellValue.isEmpty() ? cellValue : getDefaultValue(columnName));

                }
                jsonArray.add(jsonObject);

            }
            // The stream is closed here on success and again in the finally block; the null check
            // there covers a file that could not be opened.
            input.close();
        } catch (FileNotFoundException ex) {

            // A missing file is only logged and yields an empty array, while an unreadable XLS
            // also shows a dialog.
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Formato XLS no válido, corrupto o dañado, verifique su integridad.");
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return jsonArray;
    }

    /**
     * Chooses a placeholder value from the catalogue tipo of the column with the same name,
     * ignoring case. The name must match the header text exactly apart from case.
     */
    private String getDefaultValue(String columnName) {
        // When the static catalogue list is empty, a Tabla is constructed before the search.
        if (Tabla.tablas.isEmpty()) {
            new Tabla();
        }
        // If no catalogue entry matches, a fresh Tabla is used, and its getTipo decides the
        // branch.
        Tabla myTabla = Tabla.tablas.stream()
                .filter(f -> f.getNombre().equalsIgnoreCase(columnName))
                .findFirst()
                .orElse(new Tabla());
        // A tipo of "texto" gives the marker string, "fecha" gives a fixed date literal, and every
        // other tipo gives "0".
        switch (myTabla.getTipo().toLowerCase()) {
            case "texto":
                return "sin definir";
            case "fecha":
                return "2023-01-01";
            default:
                return "0";
        }
    }

    /**
     * Inserts each JSON row from readExcel that has valid cedula, rif and funcionario values,
     * tagging every row with nombreFormatox. It returns the LogRegistro result rather than the
     * insert count.
     */
    public int ingresarUsuario(JsonArray jsonArray, String nombreFormatox) {
        // Establecer la conexión a la base de datos
        int rsp = 0;
        Connection con = new ConectarMySql("siace-produccion").getCon();

        String tableName = "CRUCE_BENEFICIO";
        String nombreFormato = "nombreFormato";
        String ids = "";
        ResultSet generatedKeys = null;
        // primero ensures that only the first successful insert starts the id range text.
        boolean primero = true;
        JsonArray agregados = new JsonArray();
        try {

            for (JsonElement jsonElement : jsonArray) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();

                // Validación de cedula, rif y nombre
                boolean validarDatos = false;
                // A row missing any of the three keys is skipped without an error.
                if (jsonObject.has("cedula") && jsonObject.has("rif") && jsonObject.has("funcionario")) {
                    String cedula = jsonObject.get("cedula").getAsString();
                    String rif = jsonObject.get("rif").getAsString();
                    String nombreFuncionario = jsonObject.get("funcionario").getAsString();
                    validarDatos = validarCedula(cedula)
                            && validarRif(rif)
                            && validarName(nombreFuncionario);
                }

                if (validarDatos) {
                    // Construir sentencia SQL para la tabla
                    StringBuilder columnNames = new StringBuilder();
                    StringBuilder values = new StringBuilder();
                    ArrayList<String> parametros = new ArrayList<>();

                    // Construir nombres de columnas y valores
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        String columnName = entry.getKey();
                        // getAsString requires primitive values; readExcel only produces strings.
                        String columnValue = entry.getValue().getAsString(); // Convertir a String

                        // Agregar columna (entre comillas invertidas) y marcador del valor a las cadenas correspondientes
                        columnNames.append("`").append(columnName.replace("`", "``")).append("`, ");
                        values.append("?, ");
                        parametros.add(columnValue);
                    }

                    // Eliminar la última coma y espacio
                    columnNames.delete(columnNames.length() - 2, columnNames.length());
                    values.delete(values.length() - 2, values.length());

                    // Construir la sentencia SQL completa
                    String query = "INSERT INTO " + tableName + " (" + columnNames.toString() + ", " + nombreFormato + ") VALUES (" + values.toString() + ", ?)";

                    // Preparar la sentencia SQL, cerrando la de la fila anterior
                    cerrar();
                    // The column list differs from row to row, so a new statement is prepared for
                    // each row.
                    pst = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS); // Esto es necesario para obtener el ID generado
                    for (int p = 0; p < parametros.size(); p++) {
                        pst.setString(p + 1, parametros.get(p));
                    }
                    // The format name binds to the last placeholder, right after the row values.
                    pst.setString(parametros.size() + 1, nombreFormatox);

                    // Ejecutar la sentencia SQL
                    rsp = pst.executeUpdate();
                    generatedKeys = pst.getGeneratedKeys();
                    // Logica para obtener los ids insertados
                    if (rsp > 0 && primero) {
                        primero = false;
                        // generatedKeys.first() positions the cursor on the first generated key to
                        // read the id that opens the range.
                        generatedKeys.first();
                        ids= "id: "+generatedKeys.getLong(1)+" hasta id: ";
                    }
                    agregados.add(jsonObject);
                }
            }// For Final
            // After the loop, generatedKeys still belongs to the last inserted row, so its key
            // closes the range. Keys 10 through 14 give "id: 10 hasta id: 14".
            if (generatedKeys != null) { // null cuando ninguna fila fue válida
                generatedKeys.last();
                ids+=generatedKeys.getLong(1);
            }
            System.out.println("IDS: "+ids);
            // proceso de insercción en el log
            rsp = new LogRegistro().insertLog(ids, nombreFormatox);

            // Ventana con los registros agregados
            new VerAgregados(agregados).setVisible(true);

        } catch (SQLException e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            // Cerrar la conexión y los recursos
            try {
                con.close();                
                cerrar();
            } catch (SQLException ex) {
                Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return rsp;
    }
    
    /**
     * Older import from a string-array table: row 0 is the header, and only active catalogue
     * columns present in it are inserted. Ids are read from the first and last data rows only.
     */
    public int ingresarUsuarioOLD(ArrayList<String[]> lista, String nombreFormatox) {
        // Establecer la conexión a la base de datos
        int rsp = 0;
        Connection con = new ConectarMySql("siace-produccion").getCon();
        String ids ="";
        try {
            // Obtener las tablas activas de la clase Tabla
            ArrayList<Tabla> tablasActivas = obtenerTablasActivas();

            // Obtener las columnas de las tablas activas
            String columnas = obtenerColumnas(tablasActivas, lista.get(0));
            // nombreFormato is removed from the column list because the query adds it explicitly.
            columnas = columnas.replace("nombreFormato,", "");
            // Iniciar por 1 por el header del excel
            for (int i = 1; i < lista.size(); i++) {
                // Obtener los valores de cada registro del ArrayList de datos
                if (validarCamposOLD(lista.get(0), lista.get(i))) {
                    // obtenerColumnas and obtenerParametros walk the same filtered catalogue in
                    // the same order, which keeps column names and values aligned.
                    String valores = obtenerValores(tablasActivas, lista.get(0), lista.get(i));
                    ArrayList<String> parametros = obtenerParametros(tablasActivas, lista.get(0), lista.get(i));

                    // Construir el query de inserción
                    String query = "INSERT INTO CRUCE_BENEFICIO (" + columnas + ",nombreFormato) VALUES (" + valores + ",?)";

                    // Preparar y ejecutar la sentencia
                    pst = con.prepareStatement(query,Statement.RETURN_GENERATED_KEYS);
                    for (int p = 0; p < parametros.size(); p++) {
                        pst.setString(p + 1, parametros.get(p));
                    }
                    pst.setString(parametros.size() + 1, nombreFormatox);
                    // rsp adds up the inserted rows, but the log call below replaces it.
                    rsp += pst.executeUpdate();
                    if (rsp > 0) {
                        ResultSet generatedKeys = pst.getGeneratedKeys();

                        // An id is recorded only when i is the first or the last data row. If the
                        // last row fails validation, the range text stays open-ended.
                        if (generatedKeys.next() && (i==1 || i ==lista.size()-1)) {
                            if (i==1) {
                                ids +="id: "+ generatedKeys.getLong(1)+" hasta id: ";
                            } else {
                            ids +=generatedKeys.getLong(1);
                            }
                        }
                    }

                }

            }
            
            // proceso de insercción en el log
            rsp = new LogRegistro().insertLog(ids, nombreFormatox);
            JOptionPane.showMessageDialog(null, " Datos dentro del excel Agregados");

        } catch (SQLException e) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(null, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        } finally {
            // Cerrar la conexión y los recursos
            try {
                con.close();
                cerrar();
            } catch (SQLException ex) {
                Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return rsp;
    }

    /**
     * Checks the row's cedula and rif, located by header name. If the header lacks either name,
     * column 0 is used instead.
     */
    private boolean validarCamposOLD(String[] header, String[] values) {
        // Aqui se valida los id correctos
        int indexCedula = getIndexOfOLD(header, "cedula");
        int indexRif= getIndexOfOLD(header, "rif");

        return validarCedula(values[indexCedula]) && validarRif(values[indexRif]);
    }

    /**
     * Returns the first header that equals value or contains it, ignoring case, so
     * "cedula_titular" matches "cedula". When nothing matches it returns 0.
     */
    private int getIndexOfOLD(String[] func, String value) {
        int index = 0;
        for (int i = 0; i < func.length; i++) {
            if (func[i].equalsIgnoreCase(value) || func[i].toLowerCase().contains(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Removes separators and requires at least 6 characters before stripping v and j.
     * "V-12.345.678" becomes "v12345678", passes the length check, and "12345678" then goes to
     * ComprobarNumeros.
     */
    private boolean validarCedula(String cedula) {
        // Proceso de cedulas incorrectas
        boolean rsp = false;
        cedula = cedula.toLowerCase().replace(".", "").replace(",", "").replace(" ", "").replace("/", "").replace("-", "");
        if (cedula.length() >= 6) {
            cedula = cedula.toLowerCase().replace("v", "").replace("j", "");
            rsp = new tools().ComprobarNumeros(cedula) && !cedula.contains("error");
        }

        return rsp;
    }

    /**
     * Removes separators and the letters g and j before checking the length, so "J-12345678-9"
     * becomes "123456789". It needs more than 8 characters and must pass ComprobarNumeros.
     */
    private boolean validarRif(String rif) {
        // Proceso de rif incorrectos
        boolean rsp = false;
        rif = rif.toLowerCase().replace(".", "").replace(",", "").replace(" ", "").replace("/", "").replace("-", "").replace("g", "").replace("j", "");
        if (rif.length() > 8 && new tools().ComprobarNumeros(rif) && !rif.contains("error")) {
            rsp = true;
        }

        return rsp;
    }

    /**
     * A name must be non-empty and free of "error". Spaces are removed before isText, so "Ana
     * Perez" is checked as "anaperez".
     */
    private boolean validarName(String name) {
        // Proceso de nombre incorrectos
        if (name.length() > 0 && !name.toLowerCase().contains("error") && new tools().isText(name.trim().toLowerCase().replace(" ", ""))) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the catalogue entries from getTablasStatic whose estado is "activo", ignoring case.
     */
    private ArrayList<Tabla> obtenerTablasActivas() {
        ArrayList<Tabla> tablasActivas = new ArrayList<>();
        for (Tabla tabla : new Tabla().getTablasStatic()) {
            if (tabla.getEstado().equalsIgnoreCase("activo")) {
                tablasActivas.add(tabla);
            }
        }
        return tablasActivas;
    }

    /**
     * Builds a comma-separated list of active catalogue names found in the header, skipping id,
     * fechaingreso and nombreFormato. This filter must stay identical to the one in
     * obtenerParametros.
     */
    private String obtenerColumnas(ArrayList<Tabla> tablasActivas, String[] nombresColumnas) {
        StringBuilder columnas = new StringBuilder();
        for (Tabla tabla : tablasActivas) {
            if (tabla.getEstado().equalsIgnoreCase("activo") && !tabla.getNombre().equalsIgnoreCase("id") && !tabla.getNombre().equalsIgnoreCase("fechaingreso") && !tabla.getNombre().equalsIgnoreCase("nombreFormato")) {
                String nombreTabla = tabla.getNombre();
                // Verificar si la tabla está presente en el header del excel
                if (contieneColumna(nombresColumnas, nombreTabla)) {
                    columnas.append(nombreTabla).append(",");
                }
            }
        }

        // Eliminar la última coma
        if (columnas.length() > 0) {
            columnas.deleteCharAt(columnas.length() - 1);
        }

        return columnas.toString();
    }

    private boolean contieneColumna(String[] nombresColumnas, String columna) {
        for (String nombre : nombresColumnas) {
            if (nombre.equalsIgnoreCase(columna)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Emits one "?" per value from obtenerParametros, so three parameters give "?,?,?".
     */
    private String obtenerValores(ArrayList<Tabla> tablasActivas, String[] nombresColumnas, String[] valoresFila) {
        StringBuilder valores = new StringBuilder();
        for (String parametro : obtenerParametros(tablasActivas, nombresColumnas, valoresFila)) {
            valores.append("?").append(",");
        }

        // Eliminar la última coma
        if (valores.length() > 0) {
            valores.deleteCharAt(valores.length() - 1);
        }

        return valores.toString();
    }

    /**
     * For each selected catalogue column, takes the row cell under the matching header. If the
     * tipo contains "int" or "núm", a value that fails ComprobarNumeros is replaced with "0".
     */
    private ArrayList<String> obtenerParametros(ArrayList<Tabla> tablasActivas, String[] nombresColumnas, String[] valoresFila) {
        ArrayList<String> valores = new ArrayList<>();
        for (Tabla tabla : tablasActivas) {
            if (tabla.getEstado().equalsIgnoreCase("activo") && !tabla.getNombre().equalsIgnoreCase("id") && !tabla.getNombre().equalsIgnoreCase("fechaingreso") && !tabla.getNombre().equalsIgnoreCase("nombreFormato")) {
                String nombreTabla = tabla.getNombre();
                // Verificar si la tabla está presente en el header del excel
                if (contieneColumna(nombresColumnas, nombreTabla)) {
                    for (int f = 0; f < nombresColumnas.length; f++) {
                        if (nombresColumnas[f].equalsIgnoreCase(nombreTabla)) {
                            if (!tabla.getTipo().toLowerCase().contains("int") && !tabla.getTipo().toLowerCase().contains("núm")) {
                                valores.add(valoresFila[f]);
                                // The break keeps only the first header match, so each catalogue
                                // column yields exactly one value.
                                break;
                            } else {
                                if (new tools().ComprobarNumeros(valoresFila[f])) {
                                    valores.add(valoresFila[f]);
                                } else {
                                    valores.add("0");
                                }
                                break;
                            }

                        }

                    }

                }
            }
        }

        return valores;
    }

    /**
     * Closes the shared statement and result set after each operation. The fields keep their
     * closed objects, and the null checks only cover an instance on which no query has run yet.
     */
    private void cerrar() {
        try {
            if (pst != null) {
                pst.close();
            }
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(FuncionarioExterno.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Produces, for example, "Tabla{id=3 Name=cedula Tipo=texto estado=activo}".
     */
    public String toStringTabla() {
        return "Tabla{"
                + "id=" + idTabla
                + ""
                + " Name=" + nameTabla + " Tipo=" + tipoTabla
                + " estado=" + estadoTabla
                + '}';
    }

    public String getTipoTabla() {
        return tipoTabla;
    }

    public void setTipoTabla(String tipoTabla) {
        this.tipoTabla = tipoTabla;
    }

    public int getIdTabla() {
        return idTabla;
    }

    public void setIdTabla(int idTabla) {
        this.idTabla = idTabla;
    }

    public String getNameTabla() {
        return nameTabla;
    }

    public void setNameTabla(String nameTabla) {
        this.nameTabla = nameTabla;
    }

    public String getEstadoTabla() {
        return estadoTabla;
    }

    public void setEstadoTabla(String estadoTabla) {
        this.estadoTabla = estadoTabla;
    }

}
