/*
 * Declares an empty public class CnToSpell with no members.
 */
package com.tencent.mm.platformtools;

public class CnToSpell {
}
