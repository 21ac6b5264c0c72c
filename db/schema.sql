-- Tablas de la base siace. Se puede cargar otra vez: nada existente se borra.

CREATE TABLE IF NOT EXISTS CRUCE_BENEFICIO (
    id INT AUTO_INCREMENT PRIMARY KEY,
    cedula VARCHAR(50) NOT NULL DEFAULT 'sin definir',
    funcionario VARCHAR(255) NOT NULL DEFAULT 'sin definir',
    rif VARCHAR(50) NOT NULL DEFAULT 'sin definir',
    procedencia VARCHAR(255) NOT NULL DEFAULT 'sin definir',
    condicion VARCHAR(255) NOT NULL DEFAULT 'sin definir',
    nombreFormato VARCHAR(255) NOT NULL DEFAULT 'sin definir',
    fechaingreso DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

-- Catálogo de columnas de CRUCE_BENEFICIO: tipo texto, fecha o número; estado activo o inactivo
CREATE TABLE IF NOT EXISTS CRUCE_BENEFICIO_TABLAS (
    id INT AUTO_INCREMENT PRIMARY KEY,
    nombre VARCHAR(64) NOT NULL,
    tipo VARCHAR(20) NOT NULL,
    estado VARCHAR(20) NOT NULL DEFAULT 'activo'
);

INSERT IGNORE INTO CRUCE_BENEFICIO_TABLAS (id, nombre, tipo) VALUES
    (1, 'id', 'número'),
    (2, 'cedula', 'texto'),
    (3, 'funcionario', 'texto'),
    (4, 'rif', 'texto'),
    (5, 'procedencia', 'texto'),
    (6, 'condicion', 'texto'),
    (7, 'nombreFormato', 'texto'),
    (8, 'fechaingreso', 'fecha');

CREATE TABLE IF NOT EXISTS CRUCE_BENEFICIO_LOG (
    id INT AUTO_INCREMENT PRIMARY KEY,
    registros VARCHAR(255) NOT NULL,
    nombreFormato VARCHAR(255) NOT NULL,
    fecha DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS ENTIDAD_PUBLICA (
    id INT AUTO_INCREMENT PRIMARY KEY,
    rif VARCHAR(50) NOT NULL,
    nombre VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS FUNCIONARIO_CONTRALORIA (
    id INT AUTO_INCREMENT PRIMARY KEY,
    cedula VARCHAR(50) NOT NULL,
    funcionario VARCHAR(255) NOT NULL
);

-- Clave de acceso: una sola fila, clave inicial 'admin'
CREATE TABLE IF NOT EXISTS CLAVE_ACCESO (
    id INT PRIMARY KEY,
    clave VARCHAR(255) COLLATE utf8mb4_bin NOT NULL
);

INSERT IGNORE INTO CLAVE_ACCESO (id, clave) VALUES (1, 'admin');
