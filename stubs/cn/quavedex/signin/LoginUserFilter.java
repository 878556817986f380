// Stand-in for the sign-in of the larger program, which is not here: a session without LoginUser
// gets the stand-in user named by this filter's init-params in web.xml. No password is checked.
package cn.quavedex.signin;

import cn.quavedex.model.UserInfoView;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LoginUserFilter implements Filter {
	private FilterConfig config;

	@Override
	public void init(FilterConfig config) {
		this.config = config;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpSession session = ((HttpServletRequest) request).getSession();
		if (session.getAttribute("LoginUser") == null) {
			UserInfoView user = new UserInfoView();
			user.setUser_id(config.getInitParameter("user_id"));
			user.setPassword(config.getInitParameter("password"));
			user.setOrg_name(config.getInitParameter("org_name"));
			session.setAttribute("LoginUser", user);
		}
		chain.doFilter(request, response);
	}

	@Override
	public void destroy() {
	}
}
