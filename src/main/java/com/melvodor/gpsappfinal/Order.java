/*
 * Holds one delivery order as plain fields with getters and setters, so it can be passed between
 * screens as a Serializable "order" intent extra. No setter checks or converts its input:
 * coordinates, fare and times are kept as the text they were given. distance and eta are boxed
 * Floats that stay null until set. The notes and special instructions have setters here but no
 * getters, so only subclasses or same-package code read them.
 */
package com.melvodor.gpsappfinal;

import java.io.Serializable;
import java.util.UUID;

public class Order implements Serializable {

    protected String pickupCity;
    protected String dropCity;
    protected String customerName ;
    protected String customerPhone;
    protected String vehicleType;
    /**
     * Starts as "0", so a new order has a payment mode before setPaymentMode is called; the other
     * fields start as null.
     */
    protected String paymentMode = "0";
    /**
     * OrderViewHolder calls equals on this value to compare it with "accepted" and "delivered", so
     * it must be set before an order card is tapped.
     */
    protected String status;
    protected String orderNumber;
    /**
     * Boxed, so an unset distance is null rather than 0.
     */
    protected Float distance;
    protected  Float eta;
    protected  String bookingTime;
    protected String specialInstructions;
    protected String pickupNote;
    protected String dropNote;
    /**
     * Kept as strings and put into map links with %s, so they appear exactly as stored.
     */
    protected  String pickupLatitude;
    protected  String pickupLongitude;
    protected String destLatitude;
    protected String destLongitude;
    protected String driverPhone;
    protected  String fare;
    protected  String pickupAddress;
    protected String dropAddress;
    protected String customerEmail;

    /**
     * Order date and the Google-formatted pickup and drop addresses, declared together; each has
     * its own getter and setter.
     */
    protected String orderDate, pickupGoogleAddress, dropGoogleAddress;

    /**
     * A new random UUID for each constructed instance. It is serialized with the other fields, so
     * a deserialized copy keeps the sender's value.
     */
    private UUID uniqueId = UUID.randomUUID();

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Package-private, unlike the protected fields; read and written through getRemark and
     * setRemark.
     */
    String remark;

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }


    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getDropAddress() {
        return dropAddress;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getPickupGoogleAddress() {
        return pickupGoogleAddress;
    }

    public void setPickupGoogleAddress(String pickupGoogleAddress) {
        this.pickupGoogleAddress = pickupGoogleAddress;
    }

    public String getDropGoogleAddress() {
        return dropGoogleAddress;
    }

    public void setDropGoogleAddress(String dropGoogleAddress) {
        this.dropGoogleAddress = dropGoogleAddress;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDestLongitude() {
        return destLongitude;
    }

    public void setDestLongitude(String destLongitude) {
        this.destLongitude = destLongitude;
    }

    public String getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(String destLatitude) {
        this.destLatitude = destLatitude;
    }

    /**
     * No-argument constructor; all fields are filled through setters after creation.
     */
    public Order() {
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public  String getBookingTime(){return bookingTime;}

    public void setSpecialInstructions(String specialInstructions) { this.specialInstructions = specialInstructions; }

    public void setPickupNote(String pickupNote) { this.pickupNote = pickupNote; }

    public void setDropNote(String dropNote) { this.dropNote = dropNote; }

    public String getStatus() {
        return status;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setEta(Float eta) {
        this.eta = eta;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public  String getOrderNumber(){return orderNumber;}

    public void setStatus(String status) {
        this.status = status;
    }

    public  String getPickupCity(){return pickupCity;}

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDropCity() {
        return dropCity;
    }

    public void setPickupCity(String pickupCity) {
        this.pickupCity = pickupCity;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setDropCity(String dropCity) {
        this.dropCity = dropCity;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }



}
