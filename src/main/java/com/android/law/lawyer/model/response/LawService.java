/*
 * Pairs two strings, first and second, at the top level and nests a static Service type. Service
 * groups entries by a serviceType number and a name, with a list of LawServiceRes items. The outer
 * class holds no reference to Service; the two share only the nesting.
 */
package com.android.law.lawyer.model.response;

import java.util.List;

/**
 * @Description: 律师服务
 */
public class LawService {
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    /**
     * 服务分类
     */
    public static class Service {
        /**
         * Primitive int, so an unset type reads as 0.
         */
        private int serviceType;
        private String name;
        private List<LawServiceRes> list;

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<LawServiceRes> getList() {
            return list;
        }

        public void setList(List<LawServiceRes> list) {
            this.list = list;
        }
    }
}
