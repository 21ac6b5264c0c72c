package Clases;

/**
 * Search filters of the side menu in Index, which keeps one instance.
 */
public class Filtros {
}
