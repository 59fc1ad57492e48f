package com.welrofen.db;

import com.welrofen.domain.Page;

/**
 * Entity mapped to table "USER"; also the JSON bean the server sends and reads.
 */
public class User extends Page {

    private String user_id;
    private String pword;
    private String type;
    private Long register_datetime;
    private String c_renzheng;
    private String uname;
    private String icon_url;
    private String sex;
    private String district;
    private Integer look_number;
    private Long vip_daoqi_datetime;
    private String content;
    private Float koomoney;
    private Integer content_number;
    private String phone;
    private String email;

    public User() {
    }

    public User(String user_id, String pword, String type, Long register_datetime, String c_renzheng, String uname, String icon_url, String sex, String district, Integer look_number, Long vip_daoqi_datetime, String content, Float koomoney, Integer content_number, String phone, String email) {
        this.user_id = user_id;
        this.pword = pword;
        this.type = type;
        this.register_datetime = register_datetime;
        this.c_renzheng = c_renzheng;
        this.uname = uname;
        this.icon_url = icon_url;
        this.sex = sex;
        this.district = district;
        this.look_number = look_number;
        this.vip_daoqi_datetime = vip_daoqi_datetime;
        this.content = content;
        this.koomoney = koomoney;
        this.content_number = content_number;
        this.phone = phone;
        this.email = email;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPword() {
        return pword;
    }

    public void setPword(String pword) {
        this.pword = pword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getRegister_datetime() {
        return register_datetime;
    }

    public void setRegister_datetime(Long register_datetime) {
        this.register_datetime = register_datetime;
    }

    public String getC_renzheng() {
        return c_renzheng;
    }

    public void setC_renzheng(String c_renzheng) {
        this.c_renzheng = c_renzheng;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Integer getLook_number() {
        return look_number;
    }

    public void setLook_number(Integer look_number) {
        this.look_number = look_number;
    }

    public Long getVip_daoqi_datetime() {
        return vip_daoqi_datetime;
    }

    public void setVip_daoqi_datetime(long vip_daoqi_datetime) {
        this.vip_daoqi_datetime = vip_daoqi_datetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Float getKoomoney() {
        return koomoney;
    }

    public void setKoomoney(float koomoney) {
        this.koomoney = koomoney;
    }

    public Integer getContent_number() {
        return content_number;
    }

    public void setContent_number(Integer content_number) {
        this.content_number = content_number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
