-- Database of the interface: the alarms received from the RT process (see norrotec.DataBaseControl).
CREATE DATABASE IF NOT EXISTS icp;
USE icp;

CREATE TABLE IF NOT EXISTS alarms (
	AlarmNo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	AlarmRTId INT NOT NULL,
	AlarmTxt VARCHAR(255),
	DateTime DATETIME,
	Ack BOOLEAN NOT NULL DEFAULT 0,
	Reset BOOLEAN NOT NULL DEFAULT 0,
	AlarmType INT NOT NULL,
	AlarmId INT NOT NULL,
	Active BOOLEAN NOT NULL DEFAULT 1
);
