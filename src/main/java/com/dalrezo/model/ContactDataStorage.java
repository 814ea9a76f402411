package com.dalrezo.model;

/**
 * A selected group or contact. Two entries are equal when id and name are equal, so lists can
 * find and remove a freshly built copy.
 */
public class ContactDataStorage {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactDataStorage)) {
            return false;
        }
        ContactDataStorage other = (ContactDataStorage) o;
        return (id == null ? other.id == null : id.equals(other.id))
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * (id == null ? 0 : id.hashCode()) + (name == null ? 0 : name.hashCode());
    }

}
