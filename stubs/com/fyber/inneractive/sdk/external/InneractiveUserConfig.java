// Stand-in for the Fyber Marketplace (Inneractive) SDK (not available here): targeting parameters of a request.
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {
    private Gender gender;
    private String zipCode;
    private int age;

    public InneractiveUserConfig setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public InneractiveUserConfig setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    public InneractiveUserConfig setAge(int age) {
        this.age = age;
        return this;
    }

    public enum Gender {
        MALE,
        FEMALE
    }
}
