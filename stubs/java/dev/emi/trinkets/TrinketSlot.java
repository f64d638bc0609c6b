// Stand-in for Trinkets' TrinketSlot (not that mod's code): the type its slots implement.
package dev.emi.trinkets;

public interface TrinketSlot {
}
