package com.ok100.weather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户添加的城市（省、市、区）
 */
@Entity
public class CityGreenDaoBean {
    @Id(autoincrement = true)
    private Long id;
    private String prov;
    private String city;
    private String area;

    @Generated(hash = 1847293513)
    public CityGreenDaoBean(Long id, String prov, String city, String area) {
        this.id = id;
        this.prov = prov;
        this.city = city;
        this.area = area;
    }

    @Generated(hash = 1029571312)
    public CityGreenDaoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProv() {
        return this.prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
