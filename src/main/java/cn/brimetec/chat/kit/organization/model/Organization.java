package cn.brimetec.chat.kit.organization.model;

import java.io.Serializable;

/**
 * A department of the user's company.
 */
public class Organization implements Serializable {
    public int id;
    public int parentId;
    public String name;
    public String portraitUrl;
    public int memberCount;
}
