/*
 * Met once the actor's bonus exceeds the player's bonus at the time this condition was created;
 * apply does nothing.
 */
package game;

public final class ReturnQuestCondition  
extends Condition
{

	private int startValue = Actor.getInstance().bonus;


	public final boolean isMet(Actor actor)
	{
        if(actor.bonus > startValue) return true;
		return false;
	}

	public final void apply(Actor actor, byte obj, byte thisIdx)
	{
	}

	public final String toString()
	{
        return "Trả NV";
	}
}
