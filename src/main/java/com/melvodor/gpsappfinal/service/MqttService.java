/*
 * An empty class: it declares no fields, methods or constructors of its own.
 */
package com.melvodor.gpsappfinal.service;

public class MqttService {
}
