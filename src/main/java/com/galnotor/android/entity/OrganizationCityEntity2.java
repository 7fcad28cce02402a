/*
 * Serializable pairing of an organisation code with its full organisation record.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class OrganizationCityEntity2 implements Serializable {
    public String yuXinOrgCode;
    public OrganizationCityEntity3 org;
}
