package game;

public final class PartyMember {
	public int id;
	public String name;
	public Actor character;

	public PartyMember(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
