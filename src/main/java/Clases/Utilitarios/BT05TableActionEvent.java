package Clases.Utilitarios;

/**
 * What the action column's buttons do with the row they stand in.
 */
public interface BT05TableActionEvent {

    void onEdit(int row);

    void onDelete(int row);

    void onView(int row);
}
