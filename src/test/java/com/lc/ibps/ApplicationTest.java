/*
 * Boots the whole application with MockMvc and checks login outcomes by their message text, the
 * frame login redirect and role lookup through the realm. The property user.lock.time is set to 0.
 * With a zero-minute auto lock, PartyUserService sets the unlock time to the current instant, so
 * the next lookup lifts the lock. The lock test's final steps match that.
 */
package com.lc.ibps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.lc.ibps.auth.shiro.realm.ShiroRealm;

import javax.annotation.Resource;

import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import com.jayway.jsonpath.JsonPath;

@SpringBootTest(properties = "user.lock.time=0")
@AutoConfigureMockMvc
class ApplicationTest {

	@Resource
	private MockMvc mockMvc;
	@Resource
	private ShiroRealm realm;

	/**
	 * Posts the form to /login and returns the message field of the JSON reply.
	 */
	private String login(String username, String password) throws Exception {
		return JsonPath.read(mockMvc.perform(post("/login").param("username", username).param("password", password))
				.andReturn().getResponse().getContentAsString(), "$.message");
	}

	@Test
	void login() throws Exception {
		// The empty password is refused before any account lookup.
		assertEquals("用户名和密码不能为空", login("admin", ""));
		assertEquals("账号不存在", login("nobody", "123456"));
		assertEquals("登录成功", login("admin", "123456"));
		// System properties are JVM-wide, so it is cleared right after this login to keep it from
		// reaching other tests.
		System.setProperty("register.enabled", "true");
		assertEquals("密码错误", login("admin", "bad"));
		System.clearProperty("register.enabled");
	}

	@Test
	void refusesByStatusAndPasswordExpiry() throws Exception {
		assertEquals("账号已锁定", login("locked", "123456"));
		assertEquals("账号未激活", login("inactive", "123456"));
		assertEquals("账号已禁用", login("disabled", "123456"));
		assertEquals("账号已过期", login("expired", "123456"));
		// Password expiry surfaces as the exception's own message rather than one of the fixed
		// texts.
		assertEquals("密码过期", login("pwdexpired", "123456"));
	}

	@Test
	void asksForCodeThenLocksUntilLockTime() throws Exception {
		String wrong = "密码错误", code = "密码错误，请输入验证码";
		// Two failures give the plain message, and a success in between starts the sequence over.
		assertEquals(wrong, login("user", "bad"));
		assertEquals(wrong, login("user", "bad"));
		assertEquals("登录成功", login("user", "123456"));
		assertEquals(wrong, login("user", "bad"));
		assertEquals(wrong, login("user", "bad"));
		// The third and fourth failures in a row ask for a verification code.
		assertEquals(code, login("user", "bad"));
		assertEquals(code, login("user", "bad"));
		// The fifth failure reports the account as locked.
		assertEquals("账号已锁定", login("user", "bad"));
		// The zero lock time means the lock is already due to lift, and the failure count starts
		// over, so the next wrong password gives the plain message again.
		assertEquals("登录成功", login("user", "123456"));
		assertEquals(wrong, login("user", "bad"));
	}

	@Test
	void frameLogin() throws Exception {
		// auth: Base64 of admin&123456
		Object authenticated = mockMvc.perform(get("/frameLogin").param("auth", "YWRtaW4mMTIzNDU2").param("target", "/index"))
				.andExpect(redirectedUrl("/index")).andReturn().getRequest().getSession()
				.getAttribute(DefaultSubjectContext.AUTHENTICATED_SESSION_KEY);
		// The session must hold Shiro's authenticated flag after the redirect to the target.
		assertEquals(true, authenticated);
	}

	@Test
	void hasRole() {
		// The realm name "run" only labels the principal; the test expects the account admin to
		// hold role admin and not role user.
		SimplePrincipalCollection principals = new SimplePrincipalCollection("admin", "run");
		assertEquals(true, realm.hasRole(principals, "admin"));
		assertEquals(false, realm.hasRole(principals, "user"));
	}
}
