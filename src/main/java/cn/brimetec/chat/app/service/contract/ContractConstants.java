/*
 * Empty final class with no members; it declares nothing for code to use.
 */
package cn.brimetec.chat.app.service.contract;

public final class ContractConstants {}
