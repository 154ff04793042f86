package com.ok100.weather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 全国城市库中的一条记录（由 res/raw/city 导入）
 */
@Entity
public class AllCityGreenBean {
    @Id(autoincrement = true)
    private Long id;
    private String AREAID;
    private String NAMECN;
    private String DISTRICTCN;
    private String PROVCN;
    private String NATIONCN;

    @Generated(hash = 1421858318)
    public AllCityGreenBean(Long id, String AREAID, String NAMECN, String DISTRICTCN,
            String PROVCN, String NATIONCN) {
        this.id = id;
        this.AREAID = AREAID;
        this.NAMECN = NAMECN;
        this.DISTRICTCN = DISTRICTCN;
        this.PROVCN = PROVCN;
        this.NATIONCN = NATIONCN;
    }

    @Generated(hash = 1160432417)
    public AllCityGreenBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAREAID() {
        return this.AREAID;
    }

    public void setAREAID(String AREAID) {
        this.AREAID = AREAID;
    }

    public String getNAMECN() {
        return this.NAMECN;
    }

    public void setNAMECN(String NAMECN) {
        this.NAMECN = NAMECN;
    }

    public String getDISTRICTCN() {
        return this.DISTRICTCN;
    }

    public void setDISTRICTCN(String DISTRICTCN) {
        this.DISTRICTCN = DISTRICTCN;
    }

    public String getPROVCN() {
        return this.PROVCN;
    }

    public void setPROVCN(String PROVCN) {
        this.PROVCN = PROVCN;
    }

    public String getNATIONCN() {
        return this.NATIONCN;
    }

    public void setNATIONCN(String NATIONCN) {
        this.NATIONCN = NATIONCN;
    }
}
