package Ventanas;

import com.google.gson.JsonArray;

/**
 * The records that an upload has just added to the database.
 */
public class VerAgregados extends VerFuncionario {

    public VerAgregados(JsonArray agregados) {
        super(agregados, "Registros agregados - AppConsulta", "Se agregaron " + agregados.size() + " registros a la base de datos");
    }
}
