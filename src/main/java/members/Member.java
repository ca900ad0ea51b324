package members;

import java.util.Collection;

/** A registered member and the members it overrides. */
public class Member {
    public Collection overriddenMembers;

    public void setOverriddenMembers(Collection members) {
        this.overriddenMembers = members;
    }
}
