package Clases;

import java.util.ArrayList;

/**
 * One entry of the column catalog CRUCE_BENEFICIO_TABLAS. The catalog itself is kept in the static
 * list tablas, loaded the first time a Tabla is built and again by getTablas.
 */
public class Tabla {

    public static ArrayList<Tabla> tablas = new ArrayList<>();
    private int id;
    private String nombre = "";
    private String tipo = "";
    private String estado = "";

    public Tabla() {
        if (tablas.isEmpty()) {
            getTablas();
        }
    }

    public Tabla(int id, String nombre, String tipo, String estado) {
        this.id = id;
        this.nombre = nombre;
        this.tipo = tipo;
        this.estado = estado;
    }

    // Names of the active columns, "id" left out, each followed by ","
    public String getColumnasActivas() {
        StringBuilder columnas = new StringBuilder();
        for (Tabla tabla : tablas) {
            if (tabla.getEstado().equalsIgnoreCase("activo") && !tabla.getNombre().equalsIgnoreCase("id")) {
                columnas.append(tabla.getNombre()).append(",");
            }
        }
        return columnas.toString();
    }

    public ArrayList<Tabla> getTablasStatic() {
        return tablas;
    }

    public ArrayList<Tabla> getTablas() {
        tablas = new FuncionarioExterno().getTablas();
        return tablas;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public String getEstado() {
        return estado;
    }
}
