-- Schema of the eLearning tracking database (MariaDB).
CREATE DATABASE IF NOT EXISTS elearning;
USE elearning;
