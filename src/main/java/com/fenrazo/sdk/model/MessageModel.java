/*
 * A message record that serves both as a plain bean and as the entity MessageModelDao stores in
 * MESSAGE_MODEL. It keeps identity and state fields (msgId, msgType, isRead, status, patient
 * details) flat on one object, next to appointment, blood-pressure, glucose and free-text fields.
 * MessageModelDao.readEntity builds new instances from a cursor row through the 21-argument
 * constructor. The in-place readEntity refills an existing instance through the setters instead.
 * No accessor validates or converts anything.
 */
package com.fenrazo.sdk.model;

import androidx.annotation.NonNull;

import app.callback.BaseModel;

public class MessageModel extends BaseModel {
    /**
     * 消息ID
     */
    private long msgId;

    /**
     * 消息类型
     */
    private int msgType;

    /**
     * Nullable text; when it is null, MessageModelDao leaves its column NULL, and it reads back as
     * null.
     */
    private String msgTypeName;

    /**
     * 患者Id
     */
    private long patientId;

    /**
     * 患者名称
     */
    private String patientName;

    /**
     * Kept as an unparsed string, so any ordering by this field compares text, not times.
     */
    private String msgTime;

    /**
     *  原始数据Id
     */
    private int sourceId;

    /**
     * 是否已读
     */
    private int isRead;

    /**
     * 状态
     */
    private int status;

    /**
     * 预约日期
     */
    private String date;

    /**
     * 预约单号
     */
    private String appointmentNum;

    /**
     * Separate from msgTime and date; it is also stored as an unparsed string.
     */
    private String time;

    /**
     * 血压：舒张压
     */
    private int diastolic;

    /**
     * 血压：收缩压
     */
    private int systolic;

    /**
     * 血压：脉搏
     */
    private int pulse;

    /**
     * 血压测量手
     */
    private String hand;

    /**
     * 血压等级
     */
    private String bpLevel;

    /**
     * 血糖：测量值
     */
    private double measureValue;

    /**
     * 血糖：测量时段
     */
    private String measurePeriodName;

    /**
     * ID
     */
    private long id;

    /**
     * 消息内容
     */
    private String content;

    @Override
    @NonNull
    public String toString() {
        // Prints only the first six fields. Two messages that differ only in readings, appointment
        // details or content print the same text.
        return "{ msgId:" + msgId + ", msgType:" + msgType +
                ", msgTypeName:" + msgTypeName + ", patientId:" +
                patientId + ", patientName:" + patientName + ", msgTime:" + msgTime + "}";
    }

    /**
     * Parameters follow the MESSAGE_MODEL column order, and MessageModelDao.readEntity passes
     * cursor columns to them by position. diastolic comes before systolic, and both are int, so
     * swapping them still compiles. For example, passing 120 then 80 in those slots makes
     * getDiastolic return 120 and getSystolic return 80.
     */
    public MessageModel(long msgId, int msgType, String msgTypeName, long patientId, String patientName, String msgTime,
            int sourceId, int isRead, int status, String date, String appointmentNum, String time, int diastolic,
            int systolic, int pulse, String hand, String bpLevel, double measureValue, String measurePeriodName, long id,
            String content) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgTypeName = msgTypeName;
        this.patientId = patientId;
        this.patientName = patientName;
        this.msgTime = msgTime;
        this.sourceId = sourceId;
        this.isRead = isRead;
        this.status = status;
        this.date = date;
        this.appointmentNum = appointmentNum;
        this.time = time;
        this.diastolic = diastolic;
        this.systolic = systolic;
        this.pulse = pulse;
        this.hand = hand;
        this.bpLevel = bpLevel;
        this.measureValue = measureValue;
        this.measurePeriodName = measurePeriodName;
        this.id = id;
        this.content = content;
    }

    /**
     * Leaves numeric fields at 0 and strings null until setters run.
     */
    public MessageModel() {
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeName() {
        return this.msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public long getPatientId() {
        return this.patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getMsgTime() {
        return this.msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getIsRead() {
        return this.isRead;
    }

    /**
     * Any int is accepted; nothing here limits it to 0 and 1.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAppointmentNum() {
        return this.appointmentNum;
    }

    public void setAppointmentNum(String appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDiastolic() {
        return this.diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getSystolic() {
        return this.systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getPulse() {
        return this.pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public String getHand() {
        return this.hand;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public String getBpLevel() {
        return this.bpLevel;
    }

    public void setBpLevel(String bpLevel) {
        this.bpLevel = bpLevel;
    }

    public double getMeasureValue() {
        return this.measureValue;
    }

    /**
     * Stored in a REAL column through bindDouble, so a reading such as 6.4 comes back with its
     * decimal.
     */
    public void setMeasureValue(double measureValue) {
        this.measureValue = measureValue;
    }

    public String getMeasurePeriodName() {
        return this.measurePeriodName;
    }

    public void setMeasurePeriodName(String measurePeriodName) {
        this.measurePeriodName = measurePeriodName;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
