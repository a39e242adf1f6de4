package isf.servlets;

import java.io.Serializable;

public class User implements Serializable {

  private long _id;
  private String _name;

  public User() {}
  
  public User(long id) {
    _id = id;
  }

  public User(long id, String name) {
    _id = id;
    _name = name;
  }

  public void setName(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public long getId() {
    return _id;
  }

  public void setId(long id) {
    _id = id;
  }
  
  //equals and hashCode enables the use of the User instances as Map keys
  //and as members of a Set
  public boolean equals(Object other) {
    boolean result = false;
    if(other instanceof User) {
      User that = (User) other;
      // The name is ignored, so two users with the same id are equal.
      result = (this.getId() == that.getId());
    }
    return result;
	}

  public int hashCode() {
    // Keeps only the low 32 bits of the id, so ids that differ only in their upper bits share a
    // hash code.
    return (int) _id;
  }

  public String toString() {
    String sres = Long.toString(getId());
    if (getName()!=null) {
      sres+=", "+getName();
    }
    return sres;
  }
}
